package WelsaNix.RistoDroid; public class dummy {}
