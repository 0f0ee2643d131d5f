package WelsaNix.RistoDroid; public class operatorifrm {}
