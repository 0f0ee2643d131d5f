package WelsaNix.RistoDroid; public class divisionefrm {}
